package p0;

/** Stand-in for emoji2's FontRequestEmojiCompatConfig (not on the class path): its loader a. */
public class t_2 {
    public s_2 a;
}
