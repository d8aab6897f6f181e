// Stand-in for the Tencent GDT ad SDK type of this name (com.qq.e); only the members the app uses, no ad service.
package com.qq.e.comm.pi;

public interface LADI {
    boolean isValid();
}
