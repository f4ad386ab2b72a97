package s.o_2;

/** A listener type with no members. */
public interface a_2 {
}
