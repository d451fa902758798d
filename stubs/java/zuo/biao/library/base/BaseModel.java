// Stand-in for ZBLibrary: zuo.biao.library.base.BaseModel (base of serialisable models; no abstract methods).
package zuo.biao.library.base;

import java.io.Serializable;

public abstract class BaseModel implements Serializable {
}
