/*
 * Reports on each call whether the holder's LADI ad is present and valid: 2 if so, 4 otherwise,
 * including when the ad is null.
 */
package unnamed;

import com.qq.e.comm.pi.LADI;

import java.util.concurrent.Callable;

public final class AdValidityCallable implements Callable {
    public final LadiAdHolder owner;

    public AdValidityCallable(LadiAdHolder owner) {
        this.owner = owner;
    }

    @Override
    public Object call() {
        LADI ladi = this.owner.ad;
        return ladi != null && ladi.isValid() ? 2 : 4;
    }
}
