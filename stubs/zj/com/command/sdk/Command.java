// Stand-in for the printer maker's command SDK, which no registry serves: only the ESC/POS
// commands that BtModule sends.
package zj.com.command.sdk;

/**
 * ESC/POS command bytes. ESC_Three and ESC_Align carry their value at index 2, which callers set.
 */
public class Command {

    /** ESC @: initialise the printer. */
    public static byte[] ESC_Init = {0x1B, 0x40};
    /** ESC G 1: double-strike on. */
    public static byte[] ESC_G = {0x1B, 0x47, 0x01};
    /** ESC E 0, ESC G 0: emphasis and double-strike off. */
    public static byte[] ESC_E = {0x1B, 0x45, 0x00, 0x1B, 0x47, 0x00};
    /** ESC 3 n: line spacing of n dots. */
    public static byte[] ESC_Three = {0x1B, 0x33, 0x00};
    /** ESC a n: 0 left, 1 centre, 2 right. */
    public static byte[] ESC_Align = {0x1B, 0x61, 0x00};
    /** Line feed. */
    public static byte[] LF = {0x0A};
    /** ESC J 64: print and feed 64 dots. */
    public static byte[] ESC_J = {0x1B, 0x4A, 0x40};
    /** GS V 66 0: feed to the cutter and cut. */
    public static byte[] GS_V_m_n = {0x1D, 0x56, 0x42, 0x00};
}
