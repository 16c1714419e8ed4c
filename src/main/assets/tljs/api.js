/* Calls into the app. "tl" is the object the app adds to the page (AndroidToJs). */
TL.postMessage = function (name, params) {
    if (window.tl && window.tl.postMessage) {
        window.tl.postMessage(JSON.stringify({name: name, params: params}));
    }
};
