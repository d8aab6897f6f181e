package unnamed

import com.qq.e.ads.LiteAbstractAD
import com.qq.e.comm.pi.LADI

/** Holds a loaded GDT ad of the LADI kind (see AdValidityCallable). */
class LadiAdHolder(@JvmField var ad: LADI? = null)

/** Holds a loaded GDT lite ad (see LiteAdValidityCallable). */
class LiteAdHolder(@JvmField var ad: LiteAbstractAD? = null)
