/*
 * Tests getLaplacian end to end through files: each case writes an input bitmap to
 * out_initial1.bmp, runs the filter and reads out.bmp back. The expected pixels assume a 3x3
 * Laplacian applied to each channel on its own, scaled by sqrt(2) and capped at 255, with the
 * border left black.
 */
package alpha2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

import org.junit.Test;

// Surefire runs these in target/test-work, where getLaplacian reads and writes.
public class EdgeDetectionTest {

	/**
	 * Both file names are fixed, so two runs sharing one folder would overwrite each other's
	 * files.
	 */
	private static BufferedImage laplacian(BufferedImage in) throws IOException {
		ImageIO.write(in, "bmp", new File("out_initial1.bmp"));
		new EdgeDetection().getLaplacian();
		return ImageIO.read(new File("out.bmp"));
	}

	/**
	 * With rgb 200 only the blue byte is set, which gives a flat blue field.
	 */
	private static BufferedImage filled(int w, int h, int rgb) {
		BufferedImage in = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		for(int y = 0; y < h; y++) {
			for(int x = 0; x < w; x++) {
				in.setRGB(x, y, rgb);
			}
		}
		return in;
	}

	@Test
	public void filtersEachChannelAndLeavesTheBorderBlack() throws IOException {
		// 7x7, blue 200 everywhere (flat), a red dot of 10 at (2,2) and a green dot of 255 at (4,4)
		BufferedImage in = filled(7, 7, 200);
		in.setRGB(2, 2, 0x0a00c8);
		in.setRGB(4, 4, 0x00ffc8);
		BufferedImage out = laplacian(in);
		assertEquals(7, out.getWidth());
		assertEquals(7, out.getHeight());
		for(int y = 0; y < 7; y++) {
			for(int x = 0; x < 7; x++) {
				int red = 0, green = 0;
				if(x > 0 && y > 0 && x < 6 && y < 6) {
					// centre: 8*10 = 80 -> sqrt(2*80*80) = 113; neighbours: -10 -> 14
					if(Math.abs(x-2) <= 1 && Math.abs(y-2) <= 1) red = (x == 2 && y == 2) ? 113 : 14;
					// 2040 and -255 both exceed 255 after sqrt(2)
					if(Math.abs(x-4) <= 1 && Math.abs(y-4) <= 1) green = 255;
				}
				// Blue is flat, so its Laplacian is zero everywhere, and the alpha byte is masked
				// off before comparing.
				assertEquals("pixel " + x + "," + y, red << 16 | green << 8, out.getRGB(x, y) & 0xffffff);
			}
		}
	}

	@Test
	public void tinyImageGivesBlackAndMissingInputThrows() throws IOException {
		// Neither size has a pixel with neighbours on all sides, so every pixel is border and
		// stays black even on white.
		int[][] sizes = { {2, 5}, {5, 2} };
		for(int[] size : sizes) {
			BufferedImage out = laplacian(filled(size[0], size[1], 0xffffff));
			assertEquals(size[0], out.getWidth());
			assertEquals(size[1], out.getHeight());
			for(int y = 0; y < size[1]; y++) {
				for(int x = 0; x < size[0]; x++) {
					assertEquals(0, out.getRGB(x, y) & 0xffffff);
				}
			}
		}
		// With the input file gone the read fails, and that must reach the caller as an
		// IOException.
		new File("out_initial1.bmp").delete();
		assertThrows(IOException.class, () -> new EdgeDetection().getLaplacian());
	}
}
