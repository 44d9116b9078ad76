/*
 * Robolectric tests for CompatHelper, whose behaviour depends on an int kind. As a ViewModel
 * factory it gives a FragmentManagerViewModel for kind 0 and a DefaultViewModel for kind 5.
 * Through get it gives a new executor for 18, a shared instance for 19 and a c_2 for 3. The other
 * tests cover profile-installer logging, the view frame and visibility setters, restoring a
 * SavedStateHandle, deleting an emoji span around the cursor, and creating a SavedStateController.
 */
package app.compat;

import static org.junit.Assert.*;

import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;
import androidx.emoji2.text.TypefaceEmojiSpan;
import androidx.fragment.app.FragmentManagerViewModel;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.viewmodel.CreationExtras;
import appcompat.BaseCompatActivity;
import savedstate.SavedStateController;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import sun.misc.Unsafe;

@RunWith(RobolectricTestRunner.class)
public class CompatHelperTest {
    /**
     * Two UTF-16 chars, so in "a" + EMOJI + "b" the emoji takes indices 1 and 2, and b moves to
     * index 3.
     */
    static final String EMOJI = "\uD83D\uDE00";

    @Test
    public void factoryCreatesViewModelByKind() {
        ViewModelProvider provider = new ViewModelProvider(new ViewModelStore(), new CompatHelper(0));
        // Going through ViewModelProvider exercises the factory path the framework itself uses,
        // not only a direct create call.
        assertTrue(provider.get(FragmentManagerViewModel.class).stateAutomaticallySaved);
        assertTrue(new CompatHelper(0).create(ViewModel.class) instanceof FragmentManagerViewModel);
        assertEquals(DefaultViewModel.class, new CompatHelper(5).create(ViewModel.class).getClass());
        // The two-argument create with empty extras must pick the same class as the one-argument
        // form.
        assertEquals(DefaultViewModel.class,
                new CompatHelper(5).create(ViewModel.class, CreationExtras.Empty.INSTANCE).getClass());
    }

    @Test
    public void getByKind() throws Exception {
        executor.DelegatingExecutor executor = (executor.DelegatingExecutor) new CompatHelper(18).get();
        // Kind 18 builds a new executor on every get, so two calls never return the same object.
        assertNotSame(executor, new CompatHelper(18).get());
        CountDownLatch ran = new CountDownLatch(1);
        executor.execute(ran::countDown);
        // The latch reaching zero within five seconds shows that the delegate executor really ran
        // the task.
        assertTrue(ran.await(5, TimeUnit.SECONDS));
        ((ExecutorService) executor.executor).shutdown();
        // Kind 19 returns the one shared instance instead of creating a new object.
        assertSame(s0.o_2.d, new CompatHelper(19).get());
        assertTrue(new CompatHelper(3).get() instanceof u0.c_2);
    }

    @Test
    public void logsProfileInstallerResults() {
        CompatHelper helper = new CompatHelper(0);
        Exception cause = new Exception("io");
        helper.onProfileCompressed();
        helper.onResultReceived(1, null);
        helper.onResultReceived(7, cause);
        // Entries follow call order: index 0 is the compression notice, index 1 is code 1 at debug
        // level, and index 2 is code 7 at error level with the exception attached.
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("ProfileInstaller");
        assertEquals("DIAGNOSTIC_PROFILE_IS_COMPRESSED", logs.get(0).msg);
        assertEquals(Log.DEBUG, logs.get(1).type);
        assertEquals("RESULT_INSTALL_SUCCESS", logs.get(1).msg);
        assertEquals(Log.ERROR, logs.get(2).type);
        assertEquals("RESULT_IO_EXCEPTION", logs.get(2).msg);
        assertSame(cause, logs.get(2).throwable);
    }

    @Test
    public void setsFrameAndVisibility() {
        View view = new View(RuntimeEnvironment.getApplication());
        CompatHelper helper = new CompatHelper(0);
        helper.setFrame(view, 1, 2, 30, 40);
        // setFrame takes the edges left, top, right, bottom, so 30 and 40 are absolute right and
        // bottom edges, not a width and height.
        assertEquals(Arrays.asList(1, 2, 30, 40),
                Arrays.asList(view.getLeft(), view.getTop(), view.getRight(), view.getBottom()));
        helper.setViewVisibility(view, View.INVISIBLE);
        assertEquals(View.INVISIBLE, view.getVisibility());
        helper.setViewVisibility(view, View.GONE); // the INVISIBLE bit is cleared first
        assertEquals(View.GONE, view.getVisibility());
        helper.setViewVisibility(view, View.VISIBLE);
        assertEquals(View.VISIBLE, view.getVisibility());
    }

    @Test
    public void restoreState() {
        Bundle in = new Bundle();
        // Keys and values are parallel lists: key i maps to value i, so a maps to 1 and b maps to
        // 2.
        in.putStringArrayList("keys", new ArrayList<>(Arrays.asList("a", "b")));
        in.putStringArrayList("values", new ArrayList<>(Arrays.asList("1", "2")));
        SavedStateHandle handle = CompatHelper.Companion.restoreState(in, null);
        assertEquals("1", handle.get("a"));
        assertEquals("2", handle.get("b"));

        Bundle defaults = new Bundle();
        defaults.putString("c", "3");
        // With no saved bundle the defaults supply the entries; with neither bundle the handle
        // comes back empty.
        assertEquals("3", CompatHelper.Companion.restoreState(null, defaults).get("c"));
        assertTrue(CompatHelper.Companion.restoreState(null, null).keys().isEmpty());

        // Now there are two keys but one value, so restoring must throw IllegalStateException even
        // when defaults are given.
        in.putStringArrayList("values", new ArrayList<>(Arrays.asList("1")));
        try {
            CompatHelper.Companion.restoreState(in, defaults);
            fail("mismatched bundle accepted");
        } catch (IllegalStateException expected) {
        }
    }

    @Test
    public void deletesEmojiAroundCursor() throws Exception {
        // Cursor after the emoji; one char back reaches into the span, which widens the delete.
        Editable text = withEmoji(3);
        // Cursor 3 minus one char is 2, which lies inside the span [1,3), so the delete widens to
        // the whole span and removes both surrogates.
        assertTrue(delete(text, 1, 0, false));
        assertEquals("ab", text.toString());
        // In code points one step back covers the whole surrogate pair.
        text = withEmoji(3);
        assertTrue(delete(text, 1, 0, true));
        assertEquals("ab", text.toString());
        text = withEmoji(1);
        // Cursor 1 plus one code point reaches index 3, the end of the span, so [1,3) is deleted
        // and ab remains.
        assertTrue(delete(text, 0, 1, true));
        assertEquals("ab", text.toString());
    }

    @Test
    public void deleteEmojiReturnsFalse() throws Exception {
        BaseInputConnection ic = new BaseInputConnection(new View(RuntimeEnvironment.getApplication()), true);
        Editable text = withEmoji(3);
        // A null connection or null text makes the call return false before it looks at anything
        // else.
        assertFalse(CompatHelper.Companion.deleteEmojiAroundCursor(null, text, 1, 0, false));
        assertFalse(CompatHelper.Companion.deleteEmojiAroundCursor(ic, null, 1, 0, false));
        // A negative length is refused.
        assertFalse(delete(text, -1, 0, false));
        Selection.setSelection(text, 1, 3);
        assertFalse(delete(text, 1, 0, false)); // selection not collapsed
        Selection.removeSelection(text);
        assertFalse(delete(text, 1, 0, false)); // no cursor
        text = withEmoji(2); // cursor between the surrogates
        assertFalse(delete(text, 1, 0, true));
        assertFalse(delete(text, 0, 1, true));
        text = withEmoji(4); // [3,4] only touches the span's end
        assertFalse(delete(text, 1, 0, false));
        // The text is checked as well, confirming that a false result leaves it unedited.
        assertEquals("a" + EMOJI + "b", text.toString());
    }

    @Test
    public void createsSavedStateControllerForOwner() {
        BaseCompatActivity activity = Robolectric.buildActivity(BaseCompatActivity.class).get();
        SavedStateController controller = CompatHelper.create(activity);
        // create builds a new controller bound to the given owner, separate from the one the
        // activity already holds.
        assertSame(activity, controller.owner);
        assertNotSame(activity.savedStateController, controller);
    }

    static boolean delete(Editable text, int before, int after, boolean codePoints) {
        // Gives every delete case a real input connection over a throwaway view.
        BaseInputConnection ic = new BaseInputConnection(new View(RuntimeEnvironment.getApplication()), true);
        return CompatHelper.Companion.deleteEmojiAroundCursor(ic, text, before, after, codePoints);
    }

    // "a😀b" with an EmojiSpan over the emoji and the cursor at the given index.
    static Editable withEmoji(int cursor) throws Exception {
        SpannableStringBuilder text = new SpannableStringBuilder("a" + EMOJI + "b");
        // EmojiSpan's constructor needs androidx.core (not on the classpath), so allocate one without it.
        Field f = Unsafe.class.getDeclaredField("theUnsafe");
        // Reads the Unsafe singleton by reflection; allocateInstance then creates the span without
        // running any constructor, so its fields keep their default values.
        f.setAccessible(true);
        Object span = ((Unsafe) f.get(null)).allocateInstance(TypefaceEmojiSpan.class);
        // An exclusive span over [1,3) covers exactly the two surrogate chars, and text inserted
        // at either edge stays outside it.
        text.setSpan(span, 1, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A single index sets a collapsed selection, which the delete code requires.
        Selection.setSelection(text, cursor);
        return text;
    }
}
