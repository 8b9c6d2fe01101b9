/*
 * Runs the Laplacian edge filter once on out_initial1.bmp in the current folder.
 */
import alpha2.EdgeDetection;

// Run from a folder that holds out_initial1.bmp; out.bmp is written beside it.
public class Laplacian {
	public static void main(String[] args) throws Exception {
		new EdgeDetection().getLaplacian();
	}
}
