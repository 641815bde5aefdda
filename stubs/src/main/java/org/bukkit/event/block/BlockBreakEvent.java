// Stand-in for the Bukkit API: a block is broken. The stand-in server has no blocks, so it never fires.
package org.bukkit.event.block;

public class BlockBreakEvent {
}
