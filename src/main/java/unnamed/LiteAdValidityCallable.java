/*
 * Reports on each call whether the holder's LiteAbstractAD is present and valid: 2 if so, 4
 * otherwise, including when it is null.
 */
package unnamed;

import com.qq.e.ads.LiteAbstractAD;

import java.util.concurrent.Callable;

public final class LiteAdValidityCallable implements Callable {
    public final LiteAdHolder owner;

    public LiteAdValidityCallable(LiteAdHolder owner) {
        this.owner = owner;
    }

    @Override
    public Object call() {
        LiteAbstractAD ad = this.owner.ad;
        return ad != null && ad.isValid() ? 2 : 4;
    }
}
