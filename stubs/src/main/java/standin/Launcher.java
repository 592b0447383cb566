// Stand-in for the host: the game's start, which loads the mod and prints what it loaded.
package standin;

/** Starts the stand-in host: loads the mod as NeoForge does and prints the load report. */
public final class Launcher {
    private Launcher() { }
    public static void main(String[] args) { System.out.print(Host.report()); }
}
