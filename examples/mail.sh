#!/usr/bin/env bash
# Mail library example: compiles, starts a private Dovecot IMAP server on 127.0.0.1 (port
# $MAIL_PORT, default 10143) serving a copy of examples/mail/Maildir, runs MailExample.java, stops it.
set -e
cd "$(dirname "$0")/.."
port=${MAIL_PORT:-10143}
mvn -B -q compile
dir=$(mktemp -d)
trap 'examples/mail/dovecot.sh stop "$dir"' EXIT
examples/mail/dovecot.sh start "$dir" "$port"
java -cp target/classes examples/MailExample.java "$port"
