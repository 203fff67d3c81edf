/*
 * Help variant exposing a separate video link accessor.
 */
package core.internal.node;

public interface HelpYoutube extends Help {
    String getYoutubeLink();
}
