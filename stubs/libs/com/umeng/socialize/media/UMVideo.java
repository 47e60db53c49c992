package com.umeng.socialize.media;

/**
 * Stand-in for the Umeng social SDK's video attachment (share not rebuilt; not served by Maven
 * Central): only its type is used, as a share parameter. Written for this project.
 */
public class UMVideo {
}
