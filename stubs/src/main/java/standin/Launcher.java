// Stand-in for the host: the game's start.
package standin;

/** Loads the mod and prints the load report. */
public final class Launcher {
    private Launcher() { }
    public static void main(String[] args) { System.out.print(Host.report()); }
}
