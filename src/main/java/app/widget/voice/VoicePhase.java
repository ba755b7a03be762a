package app.widget.voice;

/**
 * Phase of the widget voice turn. The names are the values the voice service stores under
 * "phase"; label is the text the widget shows in its chat pill.
 */
public enum VoicePhase {
    Idle("Ask anything"),
    Listening("Listening…"),
    Thinking("Thinking…"),
    Speaking("Speaking…"),
    Error("Something went wrong");

    public final CharSequence label;

    VoicePhase(CharSequence label) {
        this.label = label;
    }
}
