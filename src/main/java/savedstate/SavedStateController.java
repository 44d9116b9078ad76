/*
 * Saves state for one owner. Providers register under string keys in the registry, and save later
 * puts each provider's newly built Bundle into the outgoing state. The map keeps insertion order,
 * so bundles are written in registration order, and registering a key again replaces the earlier
 * provider.
 */
package savedstate;

import android.os.Bundle;

import java.util.LinkedHashMap;
import java.util.Map;

/** Saved-state controller of one owner. */
public final class SavedStateController {
    public final SavedStateOwner owner;
    public final Registry registry = new Registry();

    public SavedStateController(SavedStateOwner owner) {
        this.owner = owner;
    }

    public interface Provider {
        Bundle saveState();
    }

    public static final class Registry {
        final Map<String, Provider> providers = new LinkedHashMap<>();

        public void registerProvider(String key, Provider provider) {
            providers.put(key, provider);
        }

        // Puts each provider's Bundle into outState under its key.
        public void save(Bundle outState) {
            for (Map.Entry<String, Provider> e : providers.entrySet()) {
                outState.putBundle(e.getKey(), e.getValue().saveState());
            }
        }
    }
}
