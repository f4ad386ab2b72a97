package app.ads;

/** A listener type with no members. */
public interface Listener<T> {
}
