/*
 * Builds fake users for demo list paging.
 */
package jwy.xin.util;

import java.util.ArrayList;
import java.util.List;

import jwy.xin.model.User;

/**demo 测试数据.
 */
public class TestUtil {

	/**第page页(从0开始)的count个测试用户, id依次递增
	 */
	public static List<User> getUserList(int page, int count) {
		List<User> list = new ArrayList<>();
		for (int i = 0; i < count; i++) {
			// Ids run on across pages: page 2 with count 10 gives ids 21 to 30 and phones
			// 13900000021 to 13900000030.
			long id = (long) page * count + i + 1;
			User user = new User();
			user.setId(id);
			user.setName("用户" + id);
			user.setMemberTel(String.valueOf(13900000000L + id));
			list.add(user);
		}
		return list;
	}
}
