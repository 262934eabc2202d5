// Stand-in under the shrunk name c.d.a.d_2 (the listener type of c.d.a.b_2, library not identifiable): the app only makes an empty one.
package c.d.a;

public interface d_2 {
}
