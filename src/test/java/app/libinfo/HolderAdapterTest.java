/*
 * Tests HolderAdapter, one class whose behaviour depends on what it is built with, such as a byte
 * buffer, a menu presenter, a popup, a provider client, a receiver, a connection client, a dialog,
 * an encoder config, a state holder, an int kind, or nothing. Most tests build the wrapped object
 * under Robolectric, call the adapter method that matches it, and check side effects on that
 * object, in ShadowLog, or in the static calls list. Tests that read calls clear it first, because
 * the recorder callbacks and FontsProvider all append to the same list.
 */
package app.libinfo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.database.*;
import android.graphics.Insets;
import android.net.Uri;
import android.os.*;
import android.util.Log;
import android.view.*;
import android.widget.FrameLayout;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentHostCallback;
import androidx.profileinstaller.ProfileInstallReceiver;
import connection.ConnectionResult;
import java.io.*;
import java.nio.ByteBuffer;
import java.time.Duration;
import java.util.*;
import java.util.concurrent.*;
import menu.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLog;
import viewcompat.*;
import widget.ActionMenuPresenter;

@RunWith(RobolectricTestRunner.class)
public class HolderAdapterTest {
  /**
   * The list is static so that the FontsProvider instance that Robolectric creates can reach it;
   * it keeps entries across tests until cleared.
   */
  static final List<Object> calls = new ArrayList<>();
  final Context app = RuntimeEnvironment.getApplication();

  /**
   * Returns a callback that appends "<name> close <all>" or "<name> open" to calls, so assertions
   * can tell which menu's callback fired and with which flag; opening always reports true.
   */
  static MenuPresenterCallback recorder(String name) {
    return new MenuPresenterCallback() {
      public void onCloseMenu(MenuBuilder m, boolean all) { calls.add(name + " close " + all); }
      public boolean onOpenSubMenu(MenuBuilder m) { calls.add(name + " open"); return true; }
    };
  }

  /** Records the selection; args "fail" throw as a dead remote provider does. */
  public static class FontsProvider extends ContentProvider {
    /**
     * Records the selection and first argument, for example "query = ? Roboto", so the test can
     * check the selection string the adapter sends.
     */
    public Cursor query(Uri u, String[] p, String sel, String[] args, String order) {
      calls.add(sel + " " + args[0]);
      // ContentProvider.query declares no checked exceptions, so sneaky throws the RemoteException
      // unchecked; the test then expects the adapter to return null and log it.
      if (args[0].equals("fail")) sneaky(new RemoteException());
      return new MatrixCursor(p);
    }
    /**
     * The cast to the inferred type parameter makes the compiler treat the throw as unchecked, so
     * any Throwable leaves a method that declares none.
     */
    static <E extends Throwable> void sneaky(Throwable e) throws E { throw (E) e; }
    public boolean onCreate() { return true; }
    public String getType(Uri u) { return null; }
    public Uri insert(Uri u, ContentValues v) { return null; }
    public int delete(Uri u, String s, String[] a) { return 0; }
    public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
  }

  @Test
  public void byteBufferReadsUnsignedIntAndSkips() {
    // Four bytes of -1 followed by 0,0,0,5: readUnsignedInt must give 4294967295 rather than -1,
    // and it leaves the position at 4.
    ByteBuffer buffer = ByteBuffer.wrap(new byte[] {-1, -1, -1, -1, 0, 0, 0, 5});
    HolderAdapter adapter = new HolderAdapter(buffer);
    assertEquals(4294967295L, adapter.readUnsignedInt());
    // From position 4, skip(3) lands on 7; skip(2) would pass the 8-byte limit, so it must throw
    // IllegalArgumentException.
    adapter.skip(3);
    assertEquals(7, buffer.position());
    assertThrows(IllegalArgumentException.class, () -> adapter.skip(2));
  }

  @Test
  public void menuCallbacksCloseOpenHoverAndModeChange() {
    calls.clear();
    MenuBuilder root = new MenuBuilder();
    root.presenters.add(recorder("root"));
    ActionMenuPresenter presenter = new ActionMenuPresenter();
    presenter.menu = new MenuBuilder();
    HolderAdapter adapter = new HolderAdapter(presenter);
    adapter.onCloseMenu(new MenuBuilder(), true); // no callback: nothing to tell
    presenter.callback = recorder("cb");
    // Closing a submenu first tells the root menu's presenters with all=false, then the callback
    // with the original true, which is why "root close false" comes before "cb close true".
    adapter.onCloseMenu(new SubMenuBuilder(root), true);
    adapter.onCloseMenu(new MenuBuilder(), false);
    // Opening the presenter's own menu returns false and records nothing; a different submenu is
    // forwarded, and the callback's true comes back.
    assertFalse(adapter.onOpenSubMenu(presenter.menu));
    assertTrue(adapter.onOpenSubMenu(new SubMenuBuilder(root)));
    assertEquals(List.of("root close false", "cb close true", "cb close false", "cb open"), calls);

    // Two menus are showing. Hovering the first posts message 0 with that menu as token, due 200
    // ms after the current uptime.
    CascadingMenuPopup popup = new CascadingMenuPopup();
    MenuBuilder first = new MenuBuilder(), second = new MenuBuilder();
    second.presenters.add(recorder("second"));
    popup.showingMenus.add(new CascadingMenuInfo(first));
    popup.showingMenus.add(new CascadingMenuInfo(second));
    HolderAdapter hover = new HolderAdapter(popup);
    hover.onItemHoverEnter(new MenuBuilder(), null); // not showing: nothing posted
    assertFalse(popup.handler.hasMessages(0));
    hover.onItemHoverEnter(first, null);
    assertTrue(popup.handler.hasMessages(0, first));
    assertEquals(SystemClock.uptimeMillis() + 200,
        shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis());
    // Hover exit removes the pending message, so enter followed by exit leaves nothing queued.
    hover.onItemHoverExit(first, null);
    assertFalse(popup.handler.hasMessages(0));
    hover.onItemHoverEnter(first, null);
    // After the 200 ms delay the posted task closes the menu shown after the hovered one, giving
    // "second close false" as the fifth entry in calls, at index 4.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    assertEquals("second close false", calls.get(4));

    // Calls onMenuModeChange with the overflow showing and one menu provider registered; the test
    // passes if no exception is thrown.
    Toolbar toolbar = new Toolbar();
    toolbar.mMenuView.mPresenter = new ActionMenuPresenter();
    toolbar.mMenuView.mPresenter.overflowShowing = true;
    toolbar.mMenuHostHelper.mMenuProviders.add(new Object());
    new HolderAdapter(toolbar).onMenuModeChange(first);
  }

  @Test
  public void fontProviderQueriesAndReleasesClient() {
    calls.clear();
    // Registers FontsProvider under the fonts.test authority so the resolver hands out a client
    // bound to it.
    Robolectric.buildContentProvider(FontsProvider.class).create("fonts.test");
    ContentProviderClient client =
        app.getContentResolver().acquireContentProviderClient("fonts.test");
    HolderAdapter adapter = new HolderAdapter(client);
    Uri uri = Uri.parse("content://fonts.test/file");
    assertNotNull(adapter.query(uri, new String[] {"_id"}, new String[] {"Roboto"}));
    // For "fail" the provider throws RemoteException; the adapter returns null and logs the
    // exception under the FontsProvider tag.
    assertNull(adapter.query(uri, new String[] {"_id"}, new String[] {"fail"}));
    assertEquals(List.of("query = ? Roboto", "query = ? fail"), calls);
    assertTrue(ShadowLog.getLogsForTag("FontsProvider").get(0).throwable instanceof RemoteException);
    // close releases the wrapped client. With a null client, query returns null and close does
    // nothing, and neither throws.
    adapter.close();
    assertTrue(shadowOf(client).isReleased());
    HolderAdapter none = new HolderAdapter((Object) null);
    assertNull(none.query(uri, null, new String[] {"x"}));
    none.close();
    // getWeight and isItalic return the FontInfo's own values unchanged: weight 700, italic true.
    assertEquals(700, adapter.getWeight(new fontprovider.FontInfo(700, true)));
    assertTrue(adapter.isItalic(new fontprovider.FontInfo(400, true)));
  }

  @Test
  public void profileInstallerResultAndPackageName() {
    ProfileInstallReceiver receiver = new ProfileInstallReceiver();
    // Gives the receiver a pending result so that the result codes the adapter sets can be read
    // back with getResultCode.
    receiver.setPendingResult(
        new BroadcastReceiver.PendingResult(0, null, null, 0, true, false, null, 0, 0));
    HolderAdapter adapter = new HolderAdapter(receiver);
    IOException error = new IOException("disk");
    // Code 7 with an exception logs RESULT_IO_EXCEPTION at ERROR with that throwable attached;
    // code 1 logs RESULT_INSTALL_SUCCESS at DEBUG; both set the receiver's result code.
    adapter.onResultReceived(7, error);
    assertEquals(7, receiver.getResultCode());
    adapter.onResultReceived(1, null);
    assertEquals(1, receiver.getResultCode());
    List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("ProfileInstaller");
    assertEquals(List.of(Log.ERROR + "RESULT_IO_EXCEPTION", Log.DEBUG + "RESULT_INSTALL_SUCCESS"),
        logs.stream().map(l -> l.type + l.msg).toList());
    assertSame(error, logs.get(0).throwable);

    // A ValueProvider that yields the Context makes get() return that context's package name.
    assertEquals(app.getPackageName(), new HolderAdapter((di.ValueProvider) () -> app).get());
  }

  @Test
  public void connectionResultRequestsServiceOrReportsFailure() {
    calls.clear();
    client.BaseClient client = new client.BaseClient() {
      public void requestService(Object accessor, Set<Object> scopes) { calls.add(scopes); }
    };
    HolderAdapter adapter = new HolderAdapter(client);
    adapter.onConnectionResult(new ConnectionResult(4)); // no listener: ignored
    // The failure listener is itself a HolderAdapter wrapping calls::add, so a forwarded failure
    // lands in calls as the ConnectionResult object.
    client.failureListener = new HolderAdapter((api.ConnectionFailedListener) calls::add);
    ConnectionResult failed = new ConnectionResult(7);
    adapter.onConnectionResult(failed);
    // Code 0 counts as success and calls requestService with the client's scopes. The expected
    // list holds the failure and then the scopes, because the code 4 result was dropped earlier.
    adapter.onConnectionResult(new ConnectionResult(0));
    assertEquals(List.of(failed, client.scopes), calls);
  }

  @Test
  public void bottomSheetInsetsReplaceEdgeToEdgeCallback() {
    sheet.SheetDialog dialog = new sheet.SheetDialog(app);
    Object other = new Object();
    dialog.behavior.callbacks.add(other);
    // Status bar insets of 24 px at the top and none elsewhere.
    WindowInsetsCompat insets = new WindowInsetsCompat(new WindowInsets.Builder()
        .setInsets(WindowInsets.Type.statusBars(), Insets.of(0, 24, 0, 0)).build());
    HolderAdapter adapter = new HolderAdapter(dialog);
    // The insets come back unchanged. Applying them twice must still leave one edge-to-edge
    // callback after the existing one, so the adapter replaces its callback instead of adding a
    // second.
    assertSame(insets, adapter.onApplyWindowInsets(dialog.container, insets));
    adapter.onApplyWindowInsets(dialog.container, insets);
    assertEquals(List.of(other, dialog.edgeToEdgeCallback), dialog.behavior.callbacks);
    assertEquals(24, dialog.container.getPaddingTop());
  }

  @Test
  public void latchEncodePendingWorkAndDismiss() throws IOException {
    // Adapters built with no argument hold a CountDownLatch in value; one call to onSuccess,
    // onFailure or onCanceled brings it to zero.
    HolderAdapter[] tasks = {new HolderAdapter(), new HolderAdapter(), new HolderAdapter()};
    tasks[0].onSuccess("x");
    tasks[1].onFailure(new Exception());
    tasks[2].onCanceled();
    for (HolderAdapter a : tasks) assertEquals(0, ((CountDownLatch) a.value).getCount());

    json.EncoderConfig config = new json.EncoderConfig();
    // With ignoreNullValues set, the null "gone" entry is left out of the output, and name is
    // still written before count.
    config.ignoreNullValues = true;
    model.Payload payload = new model.Payload();
    payload.fields.put("name", "x");
    payload.fields.put("gone", null);
    payload.fields.put("count", 3);
    StringWriter out = new StringWriter();
    new HolderAdapter(config).encode(payload, new BufferedWriter(out));
    assertEquals("{\"name\":\"x\",\"count\":3}", out.toString());

    FragmentHostCallback host = new FragmentHostCallback();
    // executePending runs the fragment manager's queued actions and empties the queue.
    host.mFragmentManager.pending.add(() -> {});
    new HolderAdapter(host).executePending();
    assertTrue(host.mFragmentManager.pending.isEmpty());

    state.StateHolder state = new state.StateHolder();
    View attached = new View(app), detached = new View(app);
    new FrameLayout(app).addView(attached);
    // A view that has a parent is set to GONE. A detached view stays VISIBLE, and the holder's
    // state goes from 3 back to 0.
    new HolderAdapter(state).dismissView(attached);
    assertEquals(View.GONE, attached.getVisibility());
    state.state = 3;
    new HolderAdapter(state).dismissView(detached);
    assertEquals(View.VISIBLE, detached.getVisibility());
    assertEquals(0, state.state);
  }

  @Test
  public void constructorsByKind() {
    // The int constructor picks value by kind: 11 gives the accessibility node provider, 15 a
    // HashMap, 18 a ConcurrentHashMap, 19 null, and 3 a HashSet.
    assertEquals(accessibility.NodeProviderApi26.class, new HolderAdapter(11).value.getClass());
    assertEquals(HashMap.class, new HolderAdapter(15).value.getClass());
    assertEquals(ConcurrentHashMap.class, new HolderAdapter(18).value.getClass());
    assertNull(new HolderAdapter(19).value);
    assertEquals(HashSet.class, new HolderAdapter(3).value.getClass());
    View view = new View(app);
    // With a view, kind 17 gives that view's overlay and kind 0 gives a keyboard controller bound
    // to the same view.
    assertSame(view.getOverlay(), new HolderAdapter(view, 17).value);
    Object controller = new HolderAdapter(view, 0).value;
    assertTrue(controller instanceof SoftwareKeyboardControllerApi30);
    assertSame(view, ((SoftwareKeyboardController) controller).view);
  }

  @Test
  public void libraryVersionSetDescribesDefaultsThenRegistered() {
    // A LinkedHashSet keeps a before b, so the describe output has a fixed order.
    Set<LibraryVersion> defaults = new LinkedHashSet<>(
        List.of(new LibraryVersion("a", "1"), new LibraryVersion("b", "2")));
    // Kind 0 supplies the set of registered versions. describe reads it each time, so c/3, added
    // after construction, appears after the defaults.
    HolderAdapter registered = new HolderAdapter(0);
    LibraryVersionSet set = new LibraryVersionSet(defaults, registered);
    assertEquals("a/1 b/2", set.describe());
    ((Set<LibraryVersion>) registered.value).add(new LibraryVersion("c", "3"));
    assertEquals("a/1 b/2 c/3", set.describe());
  }
}
