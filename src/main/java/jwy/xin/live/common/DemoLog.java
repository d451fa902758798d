/*
 * Empty subclass of EMLog that adds nothing to the inherited logging.
 */
package jwy.xin.live.common;

import com.hyphenate.util.EMLog;

public class DemoLog extends EMLog{

}
