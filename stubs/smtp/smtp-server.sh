#!/bin/bash
# SMTP stand-in for the mail server that JdvSendmail sends to: Debian's
# python3-aiosmtpd (apt-get install -y python3-aiosmtpd) listening on
# localhost. It accepts every message and prints it (headers and body) on
# stdout, or, when a directory is given, stores each one in that maildir.
#   usage: stubs/smtp/smtp-server.sh [PORT] [MAILDIR]    (PORT default 2525)
# Stop it with Ctrl+C.
set -euo pipefail
port="${1:-2525}"
if [ $# -ge 2 ]; then
	exec /usr/bin/python3 -u -m aiosmtpd -n -l "localhost:$port" -c aiosmtpd.handlers.Mailbox "$2"
fi
exec /usr/bin/python3 -u -m aiosmtpd -n -l "localhost:$port" -c aiosmtpd.handlers.Debugging stdout
