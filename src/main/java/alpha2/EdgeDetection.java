/*
 * Runs a Laplacian edge filter over a fixed BMP file and writes the result as a new BMP. The image
 * is split into red, green and blue grids. Each channel is convolved with a 3x3 kernel at every
 * interior pixel, and the result is clamped to 0..255. The three channels are then packed back
 * into RGB ints and written out. Every step shares the same [row][column] arrays, so each pass
 * must finish before the next one reads them.
 */
package alpha2;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

public class EdgeDetection {
	
    /**
     * Reads out_initial1.bmp and writes out.bmp, both resolved against the current working
     * directory. It has no parameters or return value, and any read or write failure surfaces as
     * an IOException.
     */
    public void getLaplacian() throws IOException {
    	String imageName = "out_initial1.bmp";
    	File input = new File(imageName);
		// ImageIO.read returns null when no reader supports the file, and the getWidth call below
		// would then throw a NullPointerException.
		BufferedImage image = ImageIO.read(input);
		int w = image.getWidth(null);
		int h = image.getHeight(null);
		// each 2D array of red, green, and blue pixels
     	int storePixelRed[][] = new int[h][w];
     	int storePixelGreen[][] = new int[h][w];
     	int storePixelBlue[][] = new int[h][w];
     	
     	int storeMaskResultRed[][] = new int[h][w];
     	int storeMaskResultGreen[][] = new int[h][w];
     	int storeMaskResultBlue[][] = new int[h][w];
     	
     	int storeBinary[][] = new int[h][w];
		// get the red, green, and blue from the image
		for(int height = 0; height < h; height++) {
			for(int width = 0; width < w; width++) {
				// getRGB packs pixels as ARGB, so the masks below discard alpha and leave each
				// channel in 0..255.
				int clr = image.getRGB(width, height);
				int
					red = (clr & 0x00ff0000) >> 16,
					green = (clr & 0x0000ff00) >> 8,
					blue = (clr & 0x000000ff);
				storePixelRed[height][width] = red;
				storePixelGreen[height][width] = green;
				storePixelBlue[height][width] = blue;
			}
		}

	    // Laplacian mask used for the Y term
	    int laplacianInY[][] = { {-1,-1,-1},
                                 {-1, 8,-1},
                                 {-1,-1,-1} };
	    
	    // Laplacian mask used for the X term
	    int laplacianInX[][] = { {-1,-1,-1},
                                 {-1, 8,-1},
                                 {-1,-1,-1} };
	    
		// Both sums are reused by all three channel passes and are overwritten for every pixel.
		int pixelInX = 0;
    	int pixelInY = 0;

    	
    	// Starting at 1 and stopping before h-1 and w-1 keeps the 3x3 window inside the arrays.
    	// Border pixels keep their initial 0, and an image under 3 pixels in either dimension gets
    	// no filtering at all.
    	for(int height = 1; height < h-1; height++) {
    		for(int width = 1; width < w-1; width++) {
    			// The centre pixel is weighted 8 and each of its eight neighbours -1, so a flat
    			// region sums to 0. The largest possible absolute sum is 8*255 = 2040, so the
    			// squares below fit easily in an int.
    			pixelInX = laplacianInX[0][0] * storePixelRed[height-1][width-1] + laplacianInX[0][1] * storePixelRed[height-1][width] + laplacianInX[0][2] * storePixelRed[height-1][width+1] +
    					   laplacianInX[1][0] * storePixelRed[height][width-1] + laplacianInX[1][1] * storePixelRed[height][width] + laplacianInX[1][2] * storePixelRed[height][width+1] +
    					   laplacianInX[2][0] * storePixelRed[height+1][width-1] + laplacianInX[2][1] * storePixelRed[height+1][width] + laplacianInX[2][2] * storePixelRed[height+1][width+1];
    			
    			pixelInY = laplacianInY[0][0] * storePixelRed[height-1][width-1] + laplacianInY[0][1] * storePixelRed[height-1][width] + laplacianInY[0][2] * storePixelRed[height-1][width+1] +
    					   laplacianInY[1][0] * storePixelRed[height][width-1] + laplacianInY[1][1] * storePixelRed[height][width] + laplacianInY[1][2] * storePixelRed[height][width+1] +
    					   laplacianInY[2][0] * storePixelRed[height+1][width-1] + laplacianInY[2][1] * storePixelRed[height+1][width] + laplacianInY[2][2] * storePixelRed[height+1][width+1];
    			
    			
    			// Example: a pixel at 255 with all neighbours 0 gives 2040 on both axes. The
    			// square root of 2*2040*2040 is about 2885, which the clamp then cuts to 255. A
    			// centre of 100 with neighbours averaging 98 gives 16, which becomes 22.
    			storeMaskResultRed[height][width] = (int) Math.sqrt((pixelInX*pixelInX) + (pixelInY*pixelInY));
    			
    			if(storeMaskResultRed[height][width] > 255) {
    				storeMaskResultRed[height][width] = 255;
    			} else if (storeMaskResultRed[height][width] < 0) {
    				storeMaskResultRed[height][width] = 0;
    			}
    		}
    	}
    	
    	
    	// This pass repeats the red pass for the green channel.
    	for(int height = 1; height < h-1; height++) {
    		for(int width = 1; width < w-1; width++) {
    			pixelInX = laplacianInX[0][0] * storePixelGreen[height-1][width-1] + laplacianInX[0][1] * storePixelGreen[height-1][width] + laplacianInX[0][2] * storePixelGreen[height-1][width+1] +
    					   laplacianInX[1][0] * storePixelGreen[height][width-1] + laplacianInX[1][1] * storePixelGreen[height][width] + laplacianInX[1][2] * storePixelGreen[height][width+1] +
    					   laplacianInX[2][0] * storePixelGreen[height+1][width-1] + laplacianInX[2][1] * storePixelGreen[height+1][width] + laplacianInX[2][2] * storePixelGreen[height+1][width+1];
    			
    			pixelInY = laplacianInY[0][0] * storePixelGreen[height-1][width-1] + laplacianInY[0][1] * storePixelGreen[height-1][width] + laplacianInY[0][2] * storePixelGreen[height-1][width+1] +
    					   laplacianInY[1][0] * storePixelGreen[height][width-1] + laplacianInY[1][1] * storePixelGreen[height][width] + laplacianInY[1][2] * storePixelGreen[height][width+1] +
    					   laplacianInY[2][0] * storePixelGreen[height+1][width-1] + laplacianInY[2][1] * storePixelGreen[height+1][width] + laplacianInY[2][2] * storePixelGreen[height+1][width+1];
    			
    			
    			storeMaskResultGreen[height][width] = (int) Math.sqrt((pixelInX*pixelInX) + (pixelInY*pixelInY));
    			
    			if(storeMaskResultGreen[height][width] > 255) {
    				storeMaskResultGreen[height][width] = 255;
    			} else if (storeMaskResultGreen[height][width] < 0) {
    				storeMaskResultGreen[height][width] = 0;
    			}
    		}
    	}
    	
    	// This pass repeats the red pass for the blue channel.
    	for(int height = 1; height < h-1; height++) {
    		for(int width = 1; width < w-1; width++) {
    			
    			pixelInX = laplacianInX[0][0] * storePixelBlue[height-1][width-1] + laplacianInX[0][1] * storePixelBlue[height-1][width] + laplacianInX[0][2] * storePixelBlue[height-1][width+1] +
    					   laplacianInX[1][0] * storePixelBlue[height][width-1] + laplacianInX[1][1] * storePixelBlue[height][width] + laplacianInX[1][2] * storePixelBlue[height][width+1] +
    					   laplacianInX[2][0] * storePixelBlue[height+1][width-1] + laplacianInX[2][1] * storePixelBlue[height+1][width] + laplacianInX[2][2] * storePixelBlue[height+1][width+1];
    			
    			pixelInY = laplacianInY[0][0] * storePixelBlue[height-1][width-1] + laplacianInY[0][1] * storePixelBlue[height-1][width] + laplacianInY[0][2] * storePixelBlue[height-1][width+1] +
    					   laplacianInY[1][0] * storePixelBlue[height][width-1] + laplacianInY[1][1] * storePixelBlue[height][width] + laplacianInY[1][2] * storePixelBlue[height][width+1] +
    					   laplacianInY[2][0] * storePixelBlue[height+1][width-1] + laplacianInY[2][1] * storePixelBlue[height+1][width] + laplacianInY[2][2] * storePixelBlue[height+1][width+1];
    			
    			storeMaskResultBlue[height][width] = (int) Math.sqrt((pixelInX*pixelInX) + (pixelInY*pixelInY));
    			
    			if(storeMaskResultBlue[height][width] > 255) {
    				storeMaskResultBlue[height][width] = 255;
    			} else if (storeMaskResultBlue[height][width] < 0) {
    				storeMaskResultBlue[height][width] = 0;
    			}
    		}
    	}
    	
    	
    	for(int height = 1; height < h-1; height++) {
    		for(int width = 1; width < w-1; width++) {
    			// The clamped channels are packed as 0xRRGGBB. The masks only guard the bit
    			// ranges, since every value is already in 0..255.
    			storeBinary[height][width] = (storeMaskResultRed[height][width] << 16) & 0x00ff0000 |
    										 (storeMaskResultGreen[height][width] << 8) & 0x0000ff00 |
    										 storeMaskResultBlue[height][width] & 0x000000ff;
    		}
    	}
    	

        File outputFile = new File("out.bmp");
        // write the 2D array back to the image using BufferedImage(new data)
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        for (int height = 1; height < h-1; height++) 
        {
           for (int width = 1; width < w-1; width++) 
           {
              img.setRGB(width, height, storeBinary[height][width]);
           }
        }
        // If out.bmp already exists it is overwritten.
        ImageIO.write(img, "bmp", outputFile); 
    }
}
