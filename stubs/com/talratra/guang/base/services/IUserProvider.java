// Stand-in for the YG base SDK (com.talratra.guang.base), not in the commit: plain, no service behind it.
package com.talratra.guang.base.services;

import com.talratra.guang.base.beans.UserInfo;

public interface IUserProvider {
    UserInfo getUserInfo();
}
