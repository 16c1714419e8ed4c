/* A tap on an image opens the app's viewer over the image's place on the screen. */
TL.imageData = function (img) {
    try {
        var canvas = document.createElement('canvas');
        canvas.width = img.naturalWidth || img.width;
        canvas.height = img.naturalHeight || img.height;
        canvas.getContext('2d').drawImage(img, 0, 0);
        return canvas.toDataURL('image/png');
    } catch (e) {
        return ''; // an image from another site cannot be read back: the viewer loads src itself
    }
};
TL.bindImages = function () {
    var images = document.getElementsByTagName('img');
    for (var i = 0; i < images.length; i++) {
        if (images[i].tlBound) {
            continue;
        }
        images[i].tlBound = true;
        images[i].addEventListener('click', function () {
            var r = this.getBoundingClientRect();
            TL.postMessage('picture', {
                frame: {x: Math.round(r.left), y: Math.round(r.top), width: Math.round(r.width), height: Math.round(r.height)},
                data: TL.imageData(this),
                src: this.src
            });
        });
    }
};
