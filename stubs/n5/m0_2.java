package n5;

/** Stand-in for kotlinx Incomplete (library internals): a type only. */
public interface m0_2 {
}
