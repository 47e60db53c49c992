package cn.jpush.android.api;

import java.util.Set;

/**
 * Stand-in for JPush's alias callback (push service not rebuilt; not served by Maven Central):
 * told the result code (0 = done), the alias and the tags. Written for this project.
 */
public interface TagAliasCallback {
    void gotResult(int responseCode, String alias, Set<String> tags);
}
