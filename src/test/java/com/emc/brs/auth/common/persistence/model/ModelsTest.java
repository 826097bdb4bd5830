/*
 * Checks the persistence models' equality rules, their invalid-id defaults and their JSON names,
 * using Jackson's ObjectMapper for round trips and tree comparisons.
 */
package com.emc.brs.auth.common.persistence.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import com.emc.brs.auth.common.admin.common.Constants;
import com.emc.brs.auth.common.exception.ErrorMessage;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.sql.Timestamp;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

class ModelsTest {

    private final ObjectMapper _mapper = new ObjectMapper();

    @Test
    void usersAndGroupsCompareNamesWithoutCase() {
        AuthUser user = new AuthUser(1L, "Alice", "pw", "Corp.Local");
        AuthUser same = new AuthUser(1L, "alice", "other", "corp.local");
        // The users are equal despite different case in name and domain and a different password,
        // so the password doesn't take part in equals; hashCode must agree with equals for hash
        // sets and maps.
        assertEquals(user, same);
        assertEquals(user.hashCode(), same.hashCode());
        // Domain, id and name each still count, so changing any one of them makes the users
        // unequal.
        assertNotEquals(user, new AuthUser(1L, "alice", "pw", "other"));
        assertNotEquals(user, new AuthUser(2L, "alice", "pw", "corp.local"));
        assertNotEquals(user, new AuthUser(1L, "bob", "pw", "corp.local"));

        AuthGroup group = new AuthGroup(3L, "Admins", Set.of(1L));
        AuthGroup sameGroup = new AuthGroup(3L, "ADMINS", Set.of(1L));
        // Group names compare without regard to case as well.
        assertEquals(group, sameGroup);
        assertEquals(group.hashCode(), sameGroup.hashCode());
        // The set of member ids takes part in group equality.
        assertNotEquals(group, new AuthGroup(3L, "Admins", Set.of(2L)));
        assertNotEquals(group, new AuthGroup(3L, "Users", Set.of(1L)));
    }

    @Test
    void accountOptionsDifferingInFailedAttemptsAreUnequalBothWays() {
        AuthUserAccountOption option = new AuthUserAccountOption(5L);
        option.setUserId(1L);
        option.setNoOfFailedLoginAttempts(1);
        option.setLastFailedLoginAttempt(new Timestamp(1000L));
        // This is the copy constructor, and each copy then changes a single field.
        AuthUserAccountOption moreFailures = new AuthUserAccountOption(option);
        moreFailures.setNoOfFailedLoginAttempts(2);
        AuthUserAccountOption laterFailure = new AuthUserAccountOption(option);
        laterFailure.setLastFailedLoginAttempt(new Timestamp(2000L));
        assertEquals(option, new AuthUserAccountOption(option));
        // Each inequality is checked both ways, so equals stays symmetric for the failed-attempt
        // count and for the last-failure time.
        assertNotEquals(option, moreFailures);
        assertNotEquals(moreFailures, option);
        assertNotEquals(option, laterFailure);
        assertNotEquals(laterFailure, option);
    }

    @Test
    void newModelsHoldTheInvalidIds() {
        // The constructor without an id gives the invalid user id.
        assertEquals(Constants.Authc.AUTHC_USER_INVALID_ID, new AuthUser("a", "b", "c").getId());
        // The cast picks the copy constructor, and a null source gives the invalid id instead of
        // throwing.
        assertEquals(Constants.Authc.AUTHC_GROUP_INVALID_ID, new AuthGroup((AuthGroup) null).getId());
        AuthUserAccountOption option = new AuthUserAccountOption((AuthUserAccountOption) null);
        assertEquals(Constants.Authc.AUTHC_USER_ACCOUNT_OPTION_INVALID_ID, option.getId());
        assertEquals(Constants.Authc.AUTHC_USER_INVALID_ID, option.getUserId());
    }

    @Test
    void modelsRoundTripThroughJsonUnderTheirNames() throws Exception {
        AuthUser user = new AuthUser(1L, "alice", "pw", "corp");
        user.setGroups(Set.of(3L));
        String users = _mapper.writeValueAsString(new AuthUserContainer(List.of(user)));
        // The container serializes under user_list, and each user's name goes under user_name.
        assertEquals("alice", _mapper.readTree(users).get("user_list").get(0).get("user_name").asText());
        // Reading the JSON back must give an equal container, which relies on the models' equals.
        assertEquals(new AuthUserContainer(List.of(user)), _mapper.readValue(users, AuthUserContainer.class));

        AuthGroupContainer groups = new AuthGroupContainer(List.of(new AuthGroup(3L, "admins", Set.of(1L))));
        String groupJson = _mapper.writeValueAsString(groups);
        assertEquals("admins", _mapper.readTree(groupJson).get("group_list").get(0).get("group_name").asText());
        assertEquals(groups, _mapper.readValue(groupJson, AuthGroupContainer.class));

        AuthUserAccountOption option = new AuthUserAccountOption(5L);
        option.setUserId(1L);
        String optionJson = _mapper.writeValueAsString(option);
        // The ids are written as JSON numbers under these keys.
        assertEquals(5, _mapper.readTree(optionJson).get("user_account_option_id").asInt());
        assertEquals(1, _mapper.readTree(optionJson).get("user_account_option_userid").asInt());
        assertEquals(option, _mapper.readValue(optionJson, AuthUserAccountOption.class));

        // Banner writes its one field under the key banner.
        assertEquals("{\"banner\":\"Hello\"}", _mapper.writeValueAsString(new Banner("Hello")));
        assertEquals("Hello", _mapper.readValue("{\"banner\":\"Hello\"}", Banner.class).getBanner());
    }

    @Test
    void serviceResponseLeavesNullFieldsOut() throws Exception {
        // Comparing trees ignores key order, and the null message is left out.
        assertEquals(_mapper.readTree("{\"status\":\"OK\",\"data\":\"x\"}"),
                _mapper.valueToTree(new AuthServiceResponse<>(AuthResponseStatus.OK, "x", null)));
        // An ErrorMessage built from an id and a text writes url and description as empty strings,
        // and these are kept because only null fields are dropped.
        assertEquals(_mapper.readTree("{\"status\":\"ERROR\",\"message\":"
                        + "{\"id\":\"E1\",\"message\":\"bad\",\"url\":\"\",\"description\":\"\"}}"),
                _mapper.valueToTree(new AuthServiceResponse<String>(AuthResponseStatus.ERROR, null,
                        new ErrorMessage("E1", "bad"))));
    }
}
