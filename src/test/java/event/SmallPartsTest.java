/*
 * Small checks on parts used around events. ContentInputConnection offers committed content to a
 * listener before passing it to its target. Several value types have equals, hashCode and toString
 * contracts, the default auth scopes are checked, and the shadow paint colours are fixed values.
 */
package event;

import static org.junit.Assert.*;

import android.content.ClipDescription;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.InputContentInfo;
import app.auth.AuthScopes;
import app.auth.EmptyAuthOptions;
import app.input.ContentInputConnection;
import app.libinfo.LibraryVersion;
import com.google.android.gms.common.api.Scope;
import compat.ContentCommitRequest;
import drawing.ShadowPaints;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import model.EventPayload;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SmallPartsTest {

    @Test
    public void contentOfferedToListenerFirst() {
        List<InputContentInfo> passedOn = new ArrayList<>();
        // The target records whatever content the connection passes on to it.
        BaseInputConnection target = new BaseInputConnection(new View(RuntimeEnvironment.getApplication()), true) {
            @Override
            public boolean commitContent(InputContentInfo info, int flags, Bundle opts) {
                passedOn.add(info);
                return true;
            }
        };
        List<ContentCommitRequest> offered = new ArrayList<>();
        boolean[] accept = {true};
        // The listener records each request and answers with the current value of accept[0].
        ContentInputConnection connection = new ContentInputConnection(target, (request, flags, opts) -> {
            offered.add(request);
            return accept[0];
        });
        InputContentInfo info = new InputContentInfo(Uri.parse("content://app/1"),
                new ClipDescription("image", new String[] {"image/png"}));

        // When the listener accepts, the content stops there and the target sees nothing;
        // commitContent returns true.
        assertTrue(connection.commitContent(info, 0, null));
        assertSame(info, offered.get(0).info.getInputContentInfo());
        assertTrue(passedOn.isEmpty());

        accept[0] = false;
        // When the listener declines, the content goes on to the target, and the target's true is
        // returned.
        assertTrue(connection.commitContent(info, 0, null));
        assertEquals(Arrays.asList(info), passedOn);
    }

    @Test
    public void valueTypes() {
        EventPayload payload = new EventPayload();
        // Events are equal when they share the same payload and product data; a different payload
        // instance or a non-null ProductData makes them unequal.
        Event event = new Event(payload, null);
        assertEquals(event, new Event(payload, null));
        assertEquals(event.hashCode(), new Event(payload, null).hashCode());
        assertNotEquals(event, new Event(new EventPayload(), null));
        assertNotEquals(event, new Event(payload, new ProductData()));
        // toString lists code, payload, priority and product data, and priority reads DEFAULT when
        // none was given.
        assertEquals("Event{code=null, payload=" + payload + ", priority=DEFAULT, productData=null}",
                event.toString());

        // Encodings compare and hash by name alone.
        assertEquals(new Encoding("proto"), new Encoding("proto"));
        assertEquals(new Encoding("proto").hashCode(), new Encoding("proto").hashCode());
        assertNotEquals(new Encoding("proto"), new Encoding("json"));
        assertEquals("Encoding{name=\"proto\"}", new Encoding("proto").toString());

        LibraryVersion version = new LibraryVersion("a", "1");
        assertEquals(version, new LibraryVersion("a", "1"));
        assertEquals(version.hashCode(), new LibraryVersion("a", "1").hashCode());
        assertNotEquals(version, new LibraryVersion("a", "2"));
        assertEquals("LibraryVersion{libraryName=a, version=1}", version.toString());

        // A new EmptyAuthOptions equals the shared INSTANCE and hashes the same; it is not equal
        // to an object of another type.
        assertEquals(EmptyAuthOptions.INSTANCE, new EmptyAuthOptions());
        assertEquals(EmptyAuthOptions.INSTANCE.hashCode(), new EmptyAuthOptions().hashCode());
        assertNotEquals(EmptyAuthOptions.INSTANCE, version);
    }

    @Test
    public void scopesAndShadowColours() {
        // There are exactly two default scopes, profile and email.
        assertEquals(2, AuthScopes.DEFAULT_SCOPES.size());
        assertTrue(AuthScopes.DEFAULT_SCOPES.contains(new Scope("profile", 1)));
        assertTrue(AuthScopes.DEFAULT_SCOPES.contains(new Scope("email", 1)));

        // Pins the shadow paint colour and the middle and inner shadow colours to fixed constants.
        ShadowPaints paints = new ShadowPaints();
        assertEquals(0x44000000, paints.shadowPaint.getColor());
        assertEquals(0x14000000, paints.shadowColorMiddle);
        assertEquals(0, paints.shadowColorInner);
    }
}
