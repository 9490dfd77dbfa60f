#!/usr/bin/env bash
# Starts or stops a private Dovecot IMAP server (Debian's dovecot-imapd) on 127.0.0.1 for the mail
# example and test, with the config, user (mail/secret) and maildir of this folder.
#   dovecot.sh start DIR PORT   copies the maildir into DIR (a new directory) and serves it on PORT
#   dovecot.sh stop DIR         stops it and removes DIR
# The messages are stored as seen (":2,S"): a first RFC822 fetch of an unseen one answers FLAGS
# before the literal, which ImapClient does not expect.
set -e
here=$(cd "$(dirname "$0")" && pwd)
dir=$2
PATH=$PATH:/usr/sbin
if [ "$1" = stop ]; then
  dovecot -c "$dir/dovecot.conf" stop 2>/dev/null || true
  rm -rf "$dir"
  exit 0
fi
# As root the mail user runs as nobody and Dovecot's own users serve; otherwise all is this user.
if [ "$(id -u)" = 0 ]; then
  uid=65534 gid=65534 iuser=dovecot luser=dovenull igroup=dovecot
else
  uid=$(id -u) gid=$(id -g) iuser=$(id -un) luser=$(id -un) igroup=$(id -gn)
fi
mkdir -p "$dir/home"
chmod 755 "$dir"
cp -r "$here/Maildir" "$here/passwd" "$dir/"
mkdir -p "$dir/Maildir/new" "$dir/Maildir/tmp"
chown -R "$uid:$gid" "$dir/Maildir" "$dir/home"
sed -e "s|@DIR@|$dir|g" -e "s|@PORT@|$3|g" -e "s|@UID@|$uid|g" -e "s|@GID@|$gid|g" \
    -e "s|@IUSER@|$iuser|g" -e "s|@LUSER@|$luser|g" -e "s|@IGROUP@|$igroup|g" "$here/dovecot.conf" > "$dir/dovecot.conf"
dovecot -c "$dir/dovecot.conf"
for i in $(seq 50); do
  (exec 3<>"/dev/tcp/127.0.0.1/$3") 2>/dev/null && exit 0
  sleep 0.1
done
echo "dovecot did not start, see $dir/dovecot.log" >&2
exit 1
