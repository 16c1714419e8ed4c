/* tl page bridge, injected first: the TL namespace and the app's info (the app writes it in place of the info mark). */
window.TL = window.TL || {};
TL.info = ##info##;
