package sixthfragment;

/** An entry point of the login screen's, implemented by the fragment component; nothing reads a member of it. */
public interface SixthFragmentEntryPoint {
}
