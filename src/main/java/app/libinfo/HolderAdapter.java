/*
 * Lets one object answer many unrelated callback interfaces by wrapping a single target in the
 * mutable field value. The constructor used decides what value holds. The no-arg form makes a
 * one-count latch that the success, failure and cancel callbacks release. The int form makes a
 * collection or a node provider, the view form a keyboard controller or overlay, and the object
 * form stores any target. Every other method casts value to the type it needs, so an instance must
 * only receive calls that match how it was built. The work then flows to the wrapped buffer,
 * content provider client, menu presenter, popup, installer receiver, client, dialog, fragment
 * host or encoder config.
 */
package app.libinfo;

import accessibility.AccessibilityNodeInfoCompat;
import accessibility.NodeProvider;
import accessibility.NodeProviderApi26;

import android.content.ContentProviderClient;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.os.SystemClock;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentHostCallback;
import androidx.fragment.app.n0_2;
import androidx.profileinstaller.ProfileInstallReceiver;

import api.ConnectionFailedListener;

import client.BaseClient;
import client.ConnectionResultListener;

import connection.ConnectionResult;

import di.ValueProvider;

import events.EventListener;

import fontprovider.FontInfo;

import fonts.FontStyleExtractor;


import installer.InstallResultCallback;

import java.io.BufferedWriter;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;

import json.EncoderConfig;
import json.JsonValueWriter;

import menu.CascadingMenuInfo;
import menu.CascadingMenuPopup;
import menu.HoverRunnable;
import menu.MenuBuilder;
import menu.MenuBuilderCallback;
import menu.MenuItemImpl;
import menu.MenuPresenterCallback;
import menu.SubMenuBuilder;

import model.Payload;

import provider.ContentQuery;

import sheet.EdgeToEdgeCallback;
import sheet.SheetDialog;

import state.StateHolder;

import tasks.CancelListener;
import tasks.FailureListener;
import tasks.SuccessListener;

import util.Helpers;

import viewcompat.InsetsListener;
import viewcompat.SoftwareKeyboardController;
import viewcompat.SoftwareKeyboardControllerApi30;
import viewcompat.WindowInsetsCompat;

import widget.ActionMenuPresenter;
import widget.MenuItemHoverListener;
import widget.SelectionListener;

/** Wraps a single object and adapts it to many callback interfaces; each use casts it as needed. */
public class HolderAdapter
    implements SelectionListener,
        MenuPresenterCallback,
        MenuItemHoverListener,
        MenuBuilderCallback,
        FontStyleExtractor,
        ContentQuery,
        InstallResultCallback,
        EventListener,
        SuccessListener,
        FailureListener,
        CancelListener,
        InsetsListener,
        ConnectionResultListener,
        ValueProvider {
  /**
   * Volatile so a reference written on one thread is seen by readers on other threads.
   */
  public static volatile HolderAdapter instance;
  /**
   * Its runtime type must match every method called on this instance; a mismatch fails with
   * ClassCastException at that method's cast.
   */
  public Object value;

  public HolderAdapter() {
    // With a count of one, the first of onSuccess, onFailure or onCanceled releases any waiter,
    // and later calls leave the count at zero.
    value = new CountDownLatch(1);
  }

  public long readUnsignedInt() {
    // getInt reads four bytes in the buffer's byte order and advances position by four; the mask
    // widens without sign, so bytes FF FF FF FF give 4294967295 rather than -1.
    return ((ByteBuffer) value).getInt() & 0xffffffffL;
  }

  public void skip(int count) {
    ByteBuffer buffer = (ByteBuffer) value;
    // Moves past count bytes without reading them; ByteBuffer.position throws
    // IllegalArgumentException if the new position is negative or beyond the limit.
    buffer.position(buffer.position() + count);
  }

  @Override
  public void onMenuModeChange(MenuBuilder menu) {
    ActionMenuPresenter presenter = ((Toolbar) value).mMenuView.mPresenter;
    if (presenter == null || !presenter.isOverflowShowing()) {
      Iterator iterator = ((Toolbar) value).mMenuHostHelper.mMenuProviders.iterator();
      if (iterator.hasNext()) {
        Helpers.checkCast(iterator.next());
        throw null;
      }
    }
  }

  @Override
  public void onCloseMenu(MenuBuilder menu, boolean allMenusAreClosing) {
    // Closing a submenu also closes its root menu, passing false, before the outer callback is
    // told.
    if (menu instanceof SubMenuBuilder) {
      menu.getRootMenu().close(false);
    }
    // Forwards to the presenter's own callback when one is set, so this adapter sits between the
    // menu and that callback.
    MenuPresenterCallback callback = ((ActionMenuPresenter) value).callback;
    if (callback != null) {
      callback.onCloseMenu(menu, allMenusAreClosing);
    }
  }

  @Override
  public boolean onMenuItemSelected(MenuBuilder menu, MenuItem item) {
    return false;
  }

  @Override
  public void close() {
    ContentProviderClient client = (ContentProviderClient) value;
    // A null client means there is nothing to release.
    if (client != null) {
      client.release();
    }
  }

  @Override
  public boolean onOpenSubMenu(MenuBuilder menu) {
    ActionMenuPresenter presenter = (ActionMenuPresenter) value;
    // The presenter's own root menu is not a submenu opening, so this returns false without asking
    // the callback.
    if (menu == presenter.menu) {
      return false;
    }
    MenuPresenterCallback callback = presenter.callback;
    // Also false when no callback is set.
    return callback != null ? callback.onOpenSubMenu(menu) : false;
  }

  @Override
  public void onItemHoverExit(MenuBuilder menu, MenuItem item) {
    ((CascadingMenuPopup) value).handler.removeCallbacksAndMessages(menu);
  }

  @Override
  public Cursor query(Uri uri, String[] projection, String[] selectionArgs) {
    ContentProviderClient client = (ContentProviderClient) value;
    if (client == null) {
      return null;
    }
    try {
      // The selection has one placeholder, which selectionArgs binds; the two trailing nulls are
      // the sort order and the cancellation signal.
      return client.query(uri, projection, "query = ?", selectionArgs, null, null);
    } catch (RemoteException e) {
      // A remote failure is logged and turned into a null cursor, the same result as a missing
      // client.
      Log.w("FontsProvider", "Unable to query the content provider", e);
      return null;
    }
  }

  @Override
  public void onProfileCompressed() {
    Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
  }

  @Override
  public Object get() {
    // Gets the Context from the wrapped provider and returns its package name; a null name is
    // rejected rather than returned.
    String packageName = ((Context) ((ValueProvider) value).get()).getPackageName();
    if (packageName == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return packageName;
  }

  @Override
  public void onItemHoverEnter(MenuBuilder menu, MenuItemImpl item) {
    CascadingMenuPopup popup = (CascadingMenuPopup) value;
    Handler handler = popup.handler;
    // A null token removes every pending callback and message, so any earlier hover runnable is
    // dropped before a new one is scheduled.
    handler.removeCallbacksAndMessages(null);
    int size = popup.showingMenus.size();
    int index = 0;
    while (true) {
      // A linear scan for the hovered menu among showingMenus; if the menu is not found, index
      // becomes -1 and nothing is scheduled.
      if (index >= size) {
        index = -1;
        break;
      }
      if (menu == popup.showingMenus.get(index).menu) {
        break;
      }
      index++;
    }
    if (index == -1) {
      return;
    }
    // The entry after the hovered menu goes to the runnable. For example, with three menus
    // showing, a hover on index 1 passes index 2, and a hover on index 2 passes null.
    index++;
    CascadingMenuInfo next =
        index < popup.showingMenus.size()
            ? popup.showingMenus.get(index)
            : null;
    HoverRunnable runnable = new HoverRunnable(this, next, item, menu, 0);
    // The runnable runs 200 ms of uptime later and is tagged with menu as its token, so
    // onItemHoverExit for the same menu can cancel it.
    long uptime = SystemClock.uptimeMillis() + 200L;
    popup.handler.postAtTime(runnable, menu, uptime);
  }

  @Override
  public void onResultReceived(int code, Object data) {
    String message;
    // Each code maps to a log label; 9 and any unknown code get an empty message.
    switch (code) {
      case 1:
        message = "RESULT_INSTALL_SUCCESS";
        break;
      case 2:
        message = "RESULT_ALREADY_INSTALLED";
        break;
      case 3:
        message = "RESULT_UNSUPPORTED_ART_VERSION";
        break;
      case 4:
        message = "RESULT_NOT_WRITABLE";
        break;
      case 5:
        message = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
        break;
      case 6:
        message = "RESULT_BASELINE_PROFILE_NOT_FOUND";
        break;
      case 7:
        message = "RESULT_IO_EXCEPTION";
        break;
      case 8:
        message = "RESULT_PARSE_EXCEPTION";
        break;
      case 10:
        message = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
        break;
      case 11:
        message = "RESULT_DELETE_SKIP_FILE_SUCCESS";
        break;
      default:
        message = "";
        break;
    }
    // Codes 6, 7 and 8 log at error level and cast data to Throwable, so for them data must be a
    // Throwable or null; all other codes log at debug level and ignore data.
    if (code != 6 && code != 7 && code != 8) {
      Log.d("ProfileInstaller", message);
    } else {
      Log.e("ProfileInstaller", message, (Throwable) data);
    }
    ((ProfileInstallReceiver) value).setResultCode(code);
  }

  @Override
  public void onConnectionResult(ConnectionResult result) {
    // Status code 0 counts as success, which requests the service with the client's scopes; any
    // other status goes to the failure listener if one is set.
    boolean success = result.statusCode == 0;
    BaseClient client = (BaseClient) value;
    if (success) {
      client.requestService(null, client.scopes);
      return;
    }
    // The failure listener is itself a HolderAdapter whose value must be a
    // ConnectionFailedListener.
    HolderAdapter listener = client.failureListener;
    if (listener != null) {
      ((ConnectionFailedListener) listener.value).onConnectionFailed(result);
    }
  }

  @Override
  public void onStateChanged(int state) {}

  @Override
  public void onSelected(int index) {}

  @Override
  public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
    SheetDialog dialog = (SheetDialog) value;
    // The old callback is removed before a new one is built, so each dialog keeps at most one
    // registered in behavior.callbacks.
    EdgeToEdgeCallback previous = dialog.edgeToEdgeCallback;
    if (previous != null) {
      dialog.behavior.callbacks.remove(previous);
    }
    // The new callback is built from the dialog's container and the latest insets, then bound to
    // the dialog's window.
    dialog.edgeToEdgeCallback = new EdgeToEdgeCallback(dialog.container, insets);
    dialog.edgeToEdgeCallback.setWindow(dialog.getWindow());
    ArrayList<Object> list = dialog.behavior.callbacks;
    // The contains check keeps the new callback from being added twice.
    if (!list.contains(dialog.edgeToEdgeCallback)) {
      list.add(dialog.edgeToEdgeCallback);
    }
    // The insets are returned unchanged, so they are not consumed here.
    return insets;
  }

  @Override
  public void onEvent() {
    ((n0_2) value).a();
  }

  @Override
  public void onCanceled() {
    ((CountDownLatch) value).countDown();
  }

  @Override
  public void onFailure(Exception e) {
    ((CountDownLatch) value).countDown();
  }

  @Override
  public void onSuccess(Object result) {
    ((CountDownLatch) value).countDown();
  }

  @Override
  public int getWeight(Object font) {
    // The font object must be a FontInfo; this holds for isItalic too.
    return ((FontInfo) font).weight;
  }

  @Override
  public boolean isItalic(Object font) {
    return ((FontInfo) font).italic;
  }

  public AccessibilityNodeInfoCompat createNodeInfo(int virtualViewId) {
    return null;
  }

  public void encode(Payload payload, BufferedWriter writer) throws IOException {
    EncoderConfig config = (EncoderConfig) value;
    // A fresh writer is built on each call from the config's encoders and null-value policy.
    JsonValueWriter jsonWriter =
        new JsonValueWriter(
            writer,
            config.objectEncoders,
            config.valueEncoders,
            config.fallbackEncoder,
            config.ignoreNullValues);
    jsonWriter.add(payload);
    // finish and then flush push everything written through to the writer's output before
    // returning.
    jsonWriter.finish();
    jsonWriter.output.flush();
  }

  public AccessibilityNodeInfoCompat findFocus(int focus) {
    return null;
  }

  public Set getRegisteredVersions() {
    // Locks on the set itself so a caller mutating it under the same lock does not interleave; the
    // returned view is read-only but live, so later changes show through it.
    synchronized ((Set) value) {
      return Collections.unmodifiableSet((Set) value);
    }
  }

  /**
   * Runs queued fragment transactions immediately instead of waiting for them to be scheduled.
   */
  public void executePending() {
    ((FragmentHostCallback) value).mFragmentManager.executePendingTransactions();
  }

  public void dismissView(View view) {
    // The view is hidden only while it has a parent, but the state is reset to 0 either way.
    if (view.getParent() != null) {
      view.setVisibility(View.GONE);
    }
    ((StateHolder) value).setState(0);
  }

  public boolean performAction(int virtualViewId, int action, Bundle arguments) {
    return false;
  }

  public HolderAdapter(int kind) {
    // Kind 11 gives a node provider bound to this adapter, using the API 26 variant where
    // available. Kind 15 gives a HashMap, 18 a ConcurrentHashMap and 19 null. Any other kind gives
    // a HashSet; kind 7, for example, yields a HashSet.
    if (kind != 11) {
      if (kind != 15) {
        if (kind != 18) {
          if (kind != 19) {
            value = new HashSet<>();
            return;
          }
          value = null;
          return;
        }
        value = new ConcurrentHashMap<>();
        return;
      }
      value = new HashMap<>();
      return;
    }
    value = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? new NodeProviderApi26(this) : new NodeProvider(this);
  }

  public HolderAdapter(View view, int kind) {
    // Kind 17 stores the view's overlay; any other kind builds a keyboard controller, using the
    // API 30 variant on Android R and above.
    if (kind != 17) {
      SoftwareKeyboardController controller;
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        SoftwareKeyboardControllerApi30 api30 = new SoftwareKeyboardControllerApi30(view);
        controller = api30;
        api30.view = view;
      } else {
        controller = new SoftwareKeyboardController(view);
      }
      value = controller;
      return;
    }
    value = view.getOverlay();
  }

  public HolderAdapter(Object value) {
    // Stored as given; its type decides which methods this instance may receive.
    this.value = value;
  }

  public HolderAdapter(int first, int second) {}
}
