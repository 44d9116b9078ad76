package savedstate;

/** Owner of saved state: an activity whose state SavedStateController saves. */
public interface SavedStateOwner {
}
