package feature;

/**
 * The handle that LexerConstants.newFeatureHandle returns once it has marked the host.
 */
public final class FeatureHandle {
}
