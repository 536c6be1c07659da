// Stand-in for JPush's TagAliasCallback: told the result of JPushInterface.setAlias (0 = done).
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int status, String alias, Set<String> tags);
}
