package ui.dragdrop

import G0.l_2

/** A node that receives drag callbacks. */
interface DragTarget : l_2, DragTargetCallbacks
