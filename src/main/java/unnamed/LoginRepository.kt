package unnamed

/**
 * The main screen's and WeChat login's repository. Its requests are built by their callers (the
 * ui/main Fetch*Function classes, WXEntryActivity), so it holds no members.
 */
class LoginRepository
