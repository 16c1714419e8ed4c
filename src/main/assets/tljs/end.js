/* Injected last: bind the images there are and those the page adds later, then tell the page the bridge is ready. */
TL.bindImages();
if (window.MutationObserver && document.body) {
    new MutationObserver(TL.bindImages).observe(document.body, {childList: true, subtree: true});
}
TL.ready = true;
document.dispatchEvent(new Event('tlready'));
