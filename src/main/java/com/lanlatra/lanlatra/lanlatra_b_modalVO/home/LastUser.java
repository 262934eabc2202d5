package com.lanlatra.lanlatra.lanlatra_b_modalVO.home;

import com.lanlatra.lanlatra.lanlatra_b_modalVO.postdiscussionVO.User;

/**
 * The "lastUser" relationship: a user reference under "data", like "user".
 */
public class LastUser extends User {
}
