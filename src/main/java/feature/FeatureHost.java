/*
 * Has a single abstract method, so callers can pass a lambda.
 */
package feature;

/**
 * A caller's host, handed in by the library's caller, that is marked before a handle is made.
 */
public interface FeatureHost {
    void mark(int first, int second);
}
