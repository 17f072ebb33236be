// Stand-in for the printer maker's command SDK, which no registry serves: only the text command
// that BtModule sends.
package zj.com.command.sdk;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;

/**
 * Builds ESC/POS byte sequences.
 */
public class PrinterCommand {

    /**
     * Text with its print settings.
     * @param text     what to print
     * @param encoding charset name the text is encoded in
     * @param codePage 0 simplified Chinese, 1 traditional Chinese, 2 Korean (double-byte mode);
     *                 any other, Thai (single-byte mode)
     * @param font     ESC M font
     * @param bold     ESC E emphasis
     * @param size     GS ! width and height multiple
     * @throws UnsupportedEncodingException when the encoding is unknown
     */
    public static byte[] POS_Print_Text(String text, String encoding, byte codePage, byte font,
                                        byte bold, byte size) throws UnsupportedEncodingException {
        byte[] data = text.getBytes(encoding);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        boolean doubleByte = codePage == 0 || codePage == 1 || codePage == 2;
        out.write(0x1C);
        out.write(doubleByte ? 0x26 : 0x2E);
        out.writeBytes(new byte[]{0x1B, 0x4D, font, 0x1B, 0x45, bold, 0x1D, 0x21, size});
        out.writeBytes(data);
        return out.toByteArray();
    }
}
