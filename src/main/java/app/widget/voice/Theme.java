/*
 * Two fixed themes. Declaration order gives Light ordinal 0 and Dark ordinal 1.
 */
package app.widget.voice;

public enum Theme
{
    Light,
    Dark;
}
