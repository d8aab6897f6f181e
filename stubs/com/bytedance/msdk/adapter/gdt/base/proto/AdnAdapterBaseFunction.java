// Stand-in for the ByteDance mediation SDK type of this name (com.bytedance.msdk, its GDT adapter); only the members the app uses, no ad service.
package com.bytedance.msdk.adapter.gdt.base.proto;

public interface AdnAdapterBaseFunction {
}
