/*
 * Mutable width and height pair that getImageSize fills in for decoding.
 */
package com.galtanex.imageselected;

class ImageSize
{
	int       width;
	int       height;
	
	final ImageLoader loader;

	ImageSize(ImageLoader loader)
	{
		this.loader = loader;
	}
}
