package jwy.xin.live.data;

/**
 * 头像数据: the avatars of the room members come from EaseUI's user profiles, so it holds none of
 * its own.
 */
public class TestAvatarRepository {
}
