/*
 * Checks through PackageManager whether the package named in config.value is installed. params[0]
 * must be a Context and config.value must be a String.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

/** Reports whether the configured package is installed. */
public final class PackageInstalledChecker extends ConfiguredTask {
    public final ValueHolder config;

    public PackageInstalledChecker(ValueHolder config) {
        super();
        this.config = config;
    }

    @Override
    public final Object execute(Object[] params) {
        Context context = (Context) params[0];
        String pkg = (String) this.config.value;
        PackageManager pm = context.getPackageManager();
        try {
            // Any Throwable, including the NameNotFoundException thrown for a missing package,
            // gives false. The casts above sit outside the try.
            return pm.getPackageInfo(pkg, PackageManager.GET_META_DATA) != null;
        } catch (Throwable t) {
            return false;
        }
    }
}
