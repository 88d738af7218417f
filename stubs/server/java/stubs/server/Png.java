// Stand-in for the app's backend (stub server, not the real service): the images it serves.
package stubs.server;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Random;

/**
 * PNGs drawn pixel by pixel (no fonts needed, so it works headless anywhere): the image code
 * with its digits in a 5x7 dot font over noise, and plain one-colour placeholders for CDN paths.
 */
final class Png {
    private static final String[] DIGITS = {
            "01110100011001110101110011000101110", "00100011000010000100001000010001110",
            "01110100010000100010001000100011111", "11111000100010000010000011000101110",
            "00010001100101010010111110001000010", "11111100001111000001000011000101110",
            "00110010001000011110100011000101110", "11111000010001000100010000100001000",
            "01110100011000101110100011000101110", "01110100011000101111000010001001100"};

    private Png() {
    }

    /** A 120x40 image showing {@code code} (digits only). */
    static byte[] captcha(String code, Random random) {
        int w = 120, h = 40, scale = 4;
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int n = 225 + random.nextInt(30);
                img.setRGB(x, y, (n << 16) | (n << 8) | n);
            }
        }
        for (int c = 0; c < code.length(); c++) {
            String glyph = DIGITS[code.charAt(c) - '0'];
            int ox = 8 + c * 28, oy = 4 + random.nextInt(6);
            int colour = (random.nextInt(120) << 16) | (random.nextInt(120) << 8) | random.nextInt(120);
            for (int gy = 0; gy < 7; gy++) {
                for (int gx = 0; gx < 5; gx++) {
                    if (glyph.charAt(gy * 5 + gx) != '1') continue;
                    for (int dy = 0; dy < scale; dy++) {
                        for (int dx = 0; dx < scale; dx++) {
                            int x = ox + gx * scale + dx, y = oy + gy * scale + dy;
                            if (x < w && y < h) img.setRGB(x, y, colour);
                        }
                    }
                }
            }
        }
        return encode(img);
    }

    /** A plain image whose colour follows from {@code key}, so each path keeps its own colour. */
    static byte[] placeholder(String key, int w, int h) {
        int colour = 0x404040 | (key.hashCode() & 0x7f7f7f);
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) img.setRGB(x, y, colour);
        }
        return encode(img);
    }

    private static byte[] encode(BufferedImage img) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
