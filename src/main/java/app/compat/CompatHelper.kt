/*
 * Gathers several unrelated platform helpers behind one class whose integer kind selects
 * behaviour: as a ViewModel factory and as a value provider it branches on kind, and as an install
 * result callback it writes profile installer outcomes to the log. The reflective View helpers
 * look up a hidden View method and field once and cache them in companion fields shared by every
 * instance, so only the first call pays for the lookup. Companion functions rebuild a
 * SavedStateHandle from Bundles and delete whole emoji spans around a collapsed cursor.
 */
package app.compat

import android.content.pm.PackageManager
import android.content.pm.Signature
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.InputFilter
import android.text.Selection
import android.util.Log
import android.view.View
import android.view.inputmethod.InputConnection
import androidx.emoji2.text.EmojiSpan
import androidx.fragment.app.FragmentManagerViewModel
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import di.ValueProvider
import executor.DelegatingExecutor
import installer.InstallResultCallback
import savedstate.SavedStateController
import savedstate.SavedStateOwner
import java.lang.reflect.Field
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.concurrent.Executors

class CompatHelper(@JvmField val kind: Int) : ValueProvider, InstallResultCallback, ViewModelProvider.Factory {

    /**
     * The extra argument is dropped; only kind is kept.
     */
    constructor(kind: Int, extra: Any?) : this(kind)

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // modelClass is not consulted, and the result is cast to T unchecked. Kind 0 yields
        // FragmentManagerViewModel(true); every other kind delegates to DefaultViewModel().
        return when (kind) {
            0 -> FragmentManagerViewModel(true)
            else -> DefaultViewModel()
        } as T
    }

    /**
     * extras is ignored and both branches resolve through the one-argument create, so kind 0 still
     * yields FragmentManagerViewModel(true) and any other kind a DefaultViewModel().
     */
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        return when (kind) {
            0 -> create(modelClass)
            else -> create(modelClass)
        }
    }

    /**
     * Each call with kind 18 builds a new single-thread executor wrapped in a DelegatingExecutor,
     * so a caller that needs one shared executor must keep the result. Kind 19 returns s0.o_2.d,
     * and any other kind returns u0.c_2(1).
     */
    override fun get(): Any {
        return when (kind) {
            18 -> DelegatingExecutor(Executors.newSingleThreadExecutor())
            19 -> s0.o_2.d
            else -> u0.c_2(1)
        }
    }

    /**
     * onStateChanged, onFlagChanged and onReset do nothing, and passFilters returns the same array
     * unmodified.
     */
    fun onStateChanged(enabled: Boolean) {}

    fun onFlagChanged(flag: Boolean) {}

    fun onReset() {}

    fun passFilters(filters: Array<InputFilter>): Array<InputFilter> = filters

    /**
     * A package that is not installed raises NameNotFoundException, declared for Java callers; the
     * returned array may itself be null.
     */
    @Throws(PackageManager.NameNotFoundException::class)
    fun getSigningSignatures(pm: PackageManager, packageName: String): Array<out Signature>? =
        pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures

    override fun onProfileCompressed() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }

    // Logs a profile installer result; the error codes carry a Throwable.
    override fun onResultReceived(code: Int, data: Any?) {
        // Code 9 and any code outside 1 to 11 map to an empty message. Codes 6, 7 and 8 go to
        // Log.e with data as the Throwable, so data must then be a Throwable or null, or the cast
        // throws ClassCastException; every other code is logged at debug level and data is
        // ignored.
        val message = when (code) {
            1 -> "RESULT_INSTALL_SUCCESS"
            2 -> "RESULT_ALREADY_INSTALLED"
            3 -> "RESULT_UNSUPPORTED_ART_VERSION"
            4 -> "RESULT_NOT_WRITABLE"
            5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
            7 -> "RESULT_IO_EXCEPTION"
            8 -> "RESULT_PARSE_EXCEPTION"
            10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
            else -> ""
        }
        if (code != 6 && code != 7 && code != 8) {
            Log.d("ProfileInstaller", message)
        } else {
            Log.e("ProfileInstaller", message, data as Throwable?)
        }
    }

    /**
     * Calls the hidden View.setFrame(int, int, int, int) by reflection. setFrameFetched is set
     * even when the lookup fails, so a missing method is never looked up again and every later
     * call does nothing.
     */
    fun setFrame(view: View, left: Int, top: Int, right: Int, bottom: Int) {
        if (!setFrameFetched) {
            try {
                setFrameMethod = View::class.java
                    .getDeclaredMethod(
                        "setFrame",
                        Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType
                    )
                setFrameMethod?.isAccessible = true
            } catch (ex: NoSuchMethodException) {
                Log.i("ViewUtilsBase", "Failed to retrieve setFrame method", ex)
            }
            setFrameFetched = true
        }
        setFrameMethod?.let {
            try {
                // An IllegalAccessException is swallowed and the frame stays unchanged, while an
                // exception thrown inside setFrame is unwrapped from InvocationTargetException and
                // rethrown as a RuntimeException carrying the original cause.
                it.invoke(view, left, top, right, bottom)
            } catch (ex: IllegalAccessException) {
            } catch (e: InvocationTargetException) {
                throw RuntimeException(e.cause)
            }
        }
    }

    /**
     * Writes visibility straight into the private mViewFlags field, using the same fetch-once
     * caching as setFrame; without the field the method returns and the view is unchanged.
     */
    fun setViewVisibility(view: View, visibility: Int) {
        if (!viewFlagsFetched) {
            try {
                viewFlagsField = View::class.java
                    .getDeclaredField("mViewFlags")
                viewFlagsField?.isAccessible = true
            } catch (e: NoSuchFieldException) {
                Log.i("ViewUtilsBase", "fetchViewFlagsField: ")
            }
            viewFlagsFetched = true
        }
        try {
            viewFlagsField?.run {
                var flags = getInt(view)
                // Clears the bits of mask 12 (binary 1100) and ORs in visibility, which is not
                // masked first. Example: flags 13 (1101) and ~12 give 1, then 1 or 8 gives 9
                // (1001).
                flags = flags and 12.inv()
                setInt(view, flags or visibility)
            } ?: return
        } catch (ignored: IllegalAccessException) {
        }
    }

    companion object {
        @JvmStatic fun create(owner: SavedStateOwner): SavedStateController = SavedStateController(owner)

        var instance: CompatHelper? = null

        private var setFrameFetched = false

        private var setFrameMethod: Method? = null

        private var viewFlagsFetched = false

        private var viewFlagsField: Field? = null

        /**
         * With no inState, savedState's entries are copied one by one, null values included, and
         * with neither Bundle the handle starts empty. Otherwise inState must hold the parallel
         * lists keys and values.
         */
        fun restoreState(inState: Bundle?, savedState: Bundle?): SavedStateHandle {
            if (inState == null) {
                return if (savedState == null) {
                    SavedStateHandle()
                } else {
                    val map: MutableMap<String, Any?> = HashMap()
                    savedState.keySet().forEach { key ->
                        savedState[key].let {
                            map[key] = it
                        }
                    }
                    SavedStateHandle(map)
                }
            }

            val keys: ArrayList<*>? = inState.getParcelableArrayList<Parcelable>("keys")
            val values = inState.getParcelableArrayList<Parcelable>("values")

            // A missing list or a size mismatch throws IllegalStateException instead of pairing
            // entries wrongly.
            check(!(keys == null || values == null || keys.size != values.size)) {
                "Invalid bundle passed as restored state"
            }
            // LinkedHashMap keeps the saved key order; each key is cast to String. Example: keys
            // [a, b] and values [x, y] give {a=x, b=y}.
            val map: MutableMap<String, Any?> = LinkedHashMap()
            keys.forEachIndexed { index, s ->
                map[s as String] = values[index]
            }
            return SavedStateHandle(map)
        }

        /**
         * Deletes around the cursor only when the range touches an EmojiSpan, widening it to cover
         * each touched emoji whole, and returns whether anything was deleted. beforeLength and
         * afterLength count code points when inCodePoints is true and UTF-16 chars otherwise.
         */
        fun deleteEmojiAroundCursor(
            ic: InputConnection?,
            editable: Editable?,
            beforeLength: Int,
            afterLength: Int,
            inCodePoints: Boolean
        ): Boolean {
            if (editable == null || ic == null || beforeLength < 0 || afterLength < 0) {
                return false
            }

            var selectionStart = Selection.getSelectionStart(editable)
            var selectionEnd = Selection.getSelectionEnd(editable)
            // Only a valid, collapsed cursor is handled.
            if (selectionStart == -1 || selectionEnd == -1 || selectionStart != selectionEnd) {
                return false
            }
            // A surrogate pair counts as one step here, and a range that would split a pair or
            // meets an unpaired surrogate returns false without deleting.
            if (inCodePoints) {
                var codePointsInBeforeCursor = Math.max(beforeLength, 0)
                // Step back over |codePointsInBeforeCursor| code points; a broken surrogate pair gives -1.
                val lengthOfEditable = editable.length
                if (selectionStart < 0 || lengthOfEditable < selectionStart || codePointsInBeforeCursor < 0) {
                    return false
                }

                // Example: text ab plus one emoji (4 chars), cursor 4, beforeLength 1: index 3 is
                // a low surrogate, so waitingHighSurrogate is set; index 2 completes the pair and
                // the start becomes 2.
                var characterBeforeIndex = selectionStart
                var waitingHighSurrogate = false
                run outer@ {
                    while (true) {
                        if (codePointsInBeforeCursor == 0) {
                            return@outer
                        }

                        characterBeforeIndex -= 1
                        if (characterBeforeIndex < 0) {
                            // Running out of text is not an error: the start clamps to 0 unless
                            // the walk stopped halfway through a pair.
                            characterBeforeIndex = if (waitingHighSurrogate) -1 else 0
                            return@outer
                        }

                        val curChar = editable[characterBeforeIndex]
                        if (waitingHighSurrogate) {
                            if (!Character.isHighSurrogate(curChar)) {
                                // Unpaired low-surrogate.
                                characterBeforeIndex = -1
                                return@outer
                            }
                            waitingHighSurrogate = false
                            --codePointsInBeforeCursor
                            continue
                        }
                        if (!Character.isSurrogate(curChar)) {
                            --codePointsInBeforeCursor
                            continue
                        }
                        if (Character.isHighSurrogate(curChar)) {
                            // Unpaired high-surrogate.
                            characterBeforeIndex = -1
                            return@outer
                        }
                        waitingHighSurrogate = true
                    }
                }
                selectionStart = characterBeforeIndex

                // Step forward over |codePointsInAfterCursor| code points; a broken surrogate pair gives -1.
                var codePointsInAfterCursor = Math.max(afterLength, 0)
                val lengthAfterCursor = editable.length
                if (selectionEnd < 0 || lengthAfterCursor < selectionEnd || codePointsInAfterCursor < 0) {
                    return false
                }

                // Walks forward the same way but moves past each consumed char, so the end is
                // exclusive; reaching the end of the text stops the walk unless a high surrogate
                // still waits for its low half.
                var characterAfterIndex = selectionEnd
                var waitingLowSurrogate = false
                run outer@ {
                    while (true) {
                        if (codePointsInAfterCursor == 0) {
                            return@outer
                        }
                        if (characterAfterIndex >= lengthAfterCursor) {
                            if (waitingLowSurrogate) {
                                characterAfterIndex = -1
                            }
                            return@outer
                        }
                        val curChar = editable[characterAfterIndex]
                        if (waitingLowSurrogate) {
                            if (!Character.isLowSurrogate(curChar)) {
                                // Unpaired high-surrogate.
                                characterAfterIndex = -1
                                return@outer
                            }
                            waitingLowSurrogate = false
                            --codePointsInAfterCursor
                            ++characterAfterIndex
                            continue
                        }
                        if (!Character.isSurrogate(curChar)) {
                            --codePointsInAfterCursor
                            ++characterAfterIndex
                            continue
                        }
                        if (Character.isLowSurrogate(curChar)) {
                            // Unpaired low-surrogate.
                            characterAfterIndex = -1
                            return@outer
                        }
                        ++characterAfterIndex
                        waitingLowSurrogate = true
                    }
                }
                selectionEnd = characterAfterIndex

                if (selectionStart == -1 || selectionEnd == -1) {
                    return false
                }
            } else {
                // Example: cursor 5, beforeLength 10 and afterLength 3 in a 6-char text give the
                // range 0..6.
                selectionStart = Math.max(selectionStart - beforeLength, 0)
                selectionEnd = Math.min(selectionEnd + afterLength, editable.length)
            }

            // With no EmojiSpan in the range nothing is deleted, whatever lengths were asked for.
            val spans = editable.getSpans(selectionStart, selectionEnd, EmojiSpan::class.java)
            if (spans == null || spans.isEmpty()) {
                return false
            }

            // The range becomes the union with every found span. Example: range 3..4 with an emoji
            // span at 2..6 becomes 2..6, so no half emoji is left.
            selectionEnd = spans.fold(selectionEnd) { acc, span ->
                selectionStart = Math.min(editable.getSpanStart(span), selectionStart)
                Math.max(editable.getSpanEnd(span), acc)
            }

            // Keep the widened range inside the text.
            selectionStart = Math.max(selectionStart, 0)
            selectionEnd = Math.min(selectionEnd, editable.length)

            // The deletion is made on editable itself; the batch edit brackets that one change on
            // the InputConnection.
            ic.beginBatchEdit()
            editable.delete(selectionStart, selectionEnd)
            ic.endBatchEdit()
            return true
        }
    }
}
