package sdk.mediation.internal.core.load;

/**
 * Stand-in for the ad mediation SDK the in-tree adapters (com.st.mediation) are written against
 * (outside SDK, not available here): only the members the code calls. Loads ads of one placement.
 */
public interface AdLoadControl<T> {
}
