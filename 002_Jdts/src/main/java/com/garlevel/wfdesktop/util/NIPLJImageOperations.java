/*
 * Rotates one page of an image file by decoding every page into memory with the first ImageIO
 * reader for the file. The chosen page is replaced by a rotated copy, and all pages are written
 * back in the reader's format. The input stream is closed before the output file is deleted and
 * rewritten, which is why in and out may name the same file.
 */
package com.garlevel.wfdesktop.util;

import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageInputStream;
import javax.imageio.stream.ImageOutputStream;

/** Image operations of the web desktop: rotating one page of a (multi-page) TIFF file. */
public class NIPLJImageOperations
{
	/**
	 * Rotates page (1 = first) of the image file in by angle degrees clockwise (a multiple of 90)
	 * and writes all pages to out, which may be the same file.
	 */
	public void RotateAnyFile(String in, String out, int page, int angle) throws IOException
	{
		List pages = new ArrayList();
		// Replaced by the reader's format name once a reader is found.
		String format = "tif";
		try (ImageInputStream input = ImageIO.createImageInputStream(new File(in)))
		{
			Iterator readers = ImageIO.getImageReaders(input);
			if (!readers.hasNext())
				throw new IOException("Unknown image format: " + in);
			ImageReader reader = (ImageReader) readers.next();
			format = reader.getFormatName();
			reader.setInput(input);
			// Passing true makes the reader scan the whole file to count pages.
			int count = reader.getNumImages(true);
			for (int i = 0; i < count; i++)
				pages.add(reader.read(i));
			reader.dispose();
		}
		// A page outside 1..count leaves every image as read, and the file is still rewritten.
		if (page >= 1 && page <= pages.size())
			pages.set(page - 1, rotate((BufferedImage) pages.get(page - 1), angle));
		File outFile = new File(out);
		// Deleting first means writing starts from an empty file, so no bytes of an older, longer
		// file remain.
		outFile.delete();
		ImageWriter writer = (ImageWriter) ImageIO.getImageWritersByFormatName(format).next();
		try (ImageOutputStream output = ImageIO.createImageOutputStream(outFile))
		{
			writer.setOutput(output);
			// A one-page image is written plainly; otherwise the pages go into one sequence in the
			// order read.
			if (pages.size() == 1 || !writer.canWriteSequence())
				writer.write((BufferedImage) pages.get(0));
			else
			{
				writer.prepareWriteSequence(null);
				for (int i = 0; i < pages.size(); i++)
					writer.writeToSequence(new IIOImage((BufferedImage) pages.get(i), null, null), null);
				writer.endWriteSequence();
			}
		}
		writer.dispose();
	}

	private static BufferedImage rotate(BufferedImage image, int angle)
	{
		// Whole quarter turns, folded into 0..3: -90 gives (-1 % 4 + 4) % 4 = 3, 450 gives 1, and
		// 45 gives 0, which returns the image itself.
		int quarter = ((angle / 90) % 4 + 4) % 4;
		if (quarter == 0)
			return image;
		int w = image.getWidth();
		int h = image.getHeight();
		// Odd quarter turns swap the sides: a 100x50 page turned once becomes 50x100.
		int nw = quarter == 2 ? w : h;
		int nh = quarter == 2 ? h : w;
		// A BufferedImage cannot be made with TYPE_CUSTOM, so such pages are redrawn as RGB.
		int type = image.getType() == BufferedImage.TYPE_CUSTOM ? BufferedImage.TYPE_INT_RGB : image.getType();
		BufferedImage rotated = new BufferedImage(nw, nh, type);
		// Applied right to left, this moves the old centre to the origin, turns it, then moves it
		// to the new centre, so the page fills the new canvas.
		AffineTransform at = new AffineTransform();
		at.translate(nw / 2.0, nh / 2.0);
		at.rotate(Math.toRadians(90 * quarter));
		at.translate(-w / 2.0, -h / 2.0);
		Graphics2D g = rotated.createGraphics();
		g.drawImage(image, at, null);
		g.dispose();
		return rotated;
	}
}
