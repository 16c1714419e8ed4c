/* Injected last: bind the page's images. */
TL.bindImages();
